-- The app's local database, built by DBManager on its first open. Each statement ends with ";"
-- at the end of a line; one row per INSERT, as SQLite before 3.7.11 (Android 4.0) wants.

-- Areas for the address picker, GB/T 2260 codes: province 2 digits, city 4, district 6.
CREATE TABLE province (code TEXT PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE city (code TEXT PRIMARY KEY, name TEXT NOT NULL, pcode TEXT NOT NULL);
CREATE TABLE district (code TEXT PRIMARY KEY, name TEXT NOT NULL, pcode TEXT NOT NULL);

INSERT INTO province (code, name) VALUES ('32', '江苏省');
INSERT INTO province (code, name) VALUES ('34', '安徽省');
INSERT INTO province (code, name) VALUES ('31', '上海市');

INSERT INTO city (code, name, pcode) VALUES ('3201', '南京市', '32');
INSERT INTO city (code, name, pcode) VALUES ('3202', '无锡市', '32');
INSERT INTO city (code, name, pcode) VALUES ('3205', '苏州市', '32');
INSERT INTO city (code, name, pcode) VALUES ('3401', '合肥市', '34');
INSERT INTO city (code, name, pcode) VALUES ('3402', '芜湖市', '34');
INSERT INTO city (code, name, pcode) VALUES ('3101', '上海市', '31');

INSERT INTO district (code, name, pcode) VALUES ('320102', '玄武区', '3201');
INSERT INTO district (code, name, pcode) VALUES ('320104', '秦淮区', '3201');
INSERT INTO district (code, name, pcode) VALUES ('320105', '建邺区', '3201');
INSERT INTO district (code, name, pcode) VALUES ('320106', '鼓楼区', '3201');
INSERT INTO district (code, name, pcode) VALUES ('320115', '江宁区', '3201');
INSERT INTO district (code, name, pcode) VALUES ('320211', '滨湖区', '3202');
INSERT INTO district (code, name, pcode) VALUES ('320213', '梁溪区', '3202');
INSERT INTO district (code, name, pcode) VALUES ('320214', '新吴区', '3202');
INSERT INTO district (code, name, pcode) VALUES ('320506', '吴中区', '3205');
INSERT INTO district (code, name, pcode) VALUES ('320507', '相城区', '3205');
INSERT INTO district (code, name, pcode) VALUES ('320508', '姑苏区', '3205');
INSERT INTO district (code, name, pcode) VALUES ('340102', '瑶海区', '3401');
INSERT INTO district (code, name, pcode) VALUES ('340103', '庐阳区', '3401');
INSERT INTO district (code, name, pcode) VALUES ('340104', '蜀山区', '3401');
INSERT INTO district (code, name, pcode) VALUES ('340111', '包河区', '3401');
INSERT INTO district (code, name, pcode) VALUES ('340202', '镜湖区', '3402');
INSERT INTO district (code, name, pcode) VALUES ('340207', '鸠江区', '3402');
INSERT INTO district (code, name, pcode) VALUES ('340209', '弋江区', '3402');
INSERT INTO district (code, name, pcode) VALUES ('310101', '黄浦区', '3101');
INSERT INTO district (code, name, pcode) VALUES ('310104', '徐汇区', '3101');
INSERT INTO district (code, name, pcode) VALUES ('310105', '长宁区', '3101');
INSERT INTO district (code, name, pcode) VALUES ('310115', '浦东新区', '3101');

-- Per-city caches. The helpers only update these rows, so each city starts with one: time "0"
-- asks the server for everything. Each city's base config ships in the form the server sends
-- it, so a first run has categories and areas; its update time is older than the server's, so
-- the first downloaded one replaces it.
CREATE TABLE baseconfig (city TEXT PRIMARY KEY, localtime TEXT, data TEXT);
CREATE TABLE home_model (city TEXT PRIMARY KEY, localtime TEXT, data TEXT);

INSERT INTO baseconfig (city, localtime, data) VALUES ('nj', '1704067200', '{"local_updatetime":"1704067200","shop_categories":[{"id":"1","name":"美食","children":[{"id":"11","name":"火锅"},{"id":"12","name":"面馆"},{"id":"13","name":"快餐"}]},{"id":"2","name":"生活服务","children":[{"id":"21","name":"洗衣"},{"id":"22","name":"开锁"}]},{"id":"3","name":"超市便利","children":[]}],"secondhand_categories":[{"id":"1","name":"家具"},{"id":"2","name":"数码"},{"id":"3","name":"图书"}],"secondhand_old_new_degree":[{"id":"1","name":"全新"},{"id":"2","name":"九成新"},{"id":"3","name":"七成新"}],"carpool_hours":[{"id":"1","name":"07:00-09:00"},{"id":"2","name":"17:00-19:00"}],"housekeeping_categories":[{"id":"1","name":"保姆","image":"","c_type":"1"},{"id":"2","name":"月嫂","image":"","c_type":"1"},{"id":"3","name":"保洁","image":"","c_type":"2"}],"tutor_ages":[{"id":"1","name":"小学"},{"id":"2","name":"初中"},{"id":"3","name":"高中"}],"tutor_categories":[{"id":"1","name":"数学"},{"id":"2","name":"英语"},{"id":"3","name":"钢琴"}],"complaint_categories":[{"id":"1","name":"物业服务"},{"id":"2","name":"噪音扰民"}],"repairs_categories":[{"id":"1","name":"水电"},{"id":"2","name":"门窗"}],"age":[{"id":"1","name":"30岁以下"},{"id":"2","name":"30-45岁"},{"id":"3","name":"45岁以上"}],"native":[{"id":"1","name":"江苏"},{"id":"2","name":"安徽"}],"pay":[{"id":"1","name":"3000元以下"},{"id":"2","name":"3000-5000元"},{"id":"3","name":"5000元以上"}],"seniority":[{"id":"1","name":"1年以下"},{"id":"2","name":"1-3年"},{"id":"3","name":"3年以上"}],"eugol_company":[{"id":"1","name":"苏果超市"},{"id":"2","name":"金鹰商场"}],"eugol_type":[{"id":"1","name":"购物"},{"id":"2","name":"餐饮"}],"eugol_discount":[{"id":"1","name":"8折以下"},{"id":"2","name":"8折以上"}],"event_categories":[{"id":"1","name":"美食活动"},{"id":"2","name":"亲子活动"}],"group_cata":[{"id":"1","name":"美食团购"},{"id":"2","name":"生活用品"}],"districts":[{"id":"1","name":"鼓楼区","streets":[{"id":"101","name":"湖南路街道"},{"id":"102","name":"宁海路街道"}]},{"id":"2","name":"玄武区","streets":[{"id":"201","name":"新街口街道"}]},{"id":"6","name":"秦淮区","streets":[{"id":"601","name":"夫子庙街道"}]},{"id":"7","name":"建邺区","streets":[{"id":"701","name":"南苑街道"}]},{"id":"8","name":"江宁区","streets":[{"id":"801","name":"东山街道"}]}],"districts_hf":[{"id":"3","name":"蜀山区","streets":[{"id":"301","name":"三里庵街道"}]},{"id":"4","name":"包河区","streets":[{"id":"401","name":"芜湖路街道"}]},{"id":"9","name":"瑶海区","streets":[{"id":"901","name":"明光路街道"}]},{"id":"10","name":"庐阳区","streets":[{"id":"1001","name":"逍遥津街道"}]}],"area":[{"id":"1","name":"鼓楼区","streets":[{"id":"101","name":"湖南路街道"},{"id":"102","name":"宁海路街道"}]},{"id":"2","name":"玄武区","streets":[{"id":"201","name":"新街口街道"}]},{"id":"6","name":"秦淮区","streets":[{"id":"601","name":"夫子庙街道"}]},{"id":"7","name":"建邺区","streets":[{"id":"701","name":"南苑街道"}]},{"id":"8","name":"江宁区","streets":[{"id":"801","name":"东山街道"}]}]}');
INSERT INTO baseconfig (city, localtime, data) VALUES ('hf', '1704067200', '{"local_updatetime":"1704067200","shop_categories":[{"id":"1","name":"美食","children":[{"id":"11","name":"火锅"},{"id":"12","name":"面馆"},{"id":"13","name":"快餐"}]},{"id":"2","name":"生活服务","children":[{"id":"21","name":"洗衣"},{"id":"22","name":"开锁"}]},{"id":"3","name":"超市便利","children":[]}],"secondhand_categories":[{"id":"1","name":"家具"},{"id":"2","name":"数码"},{"id":"3","name":"图书"}],"secondhand_old_new_degree":[{"id":"1","name":"全新"},{"id":"2","name":"九成新"},{"id":"3","name":"七成新"}],"carpool_hours":[{"id":"1","name":"07:00-09:00"},{"id":"2","name":"17:00-19:00"}],"housekeeping_categories":[{"id":"1","name":"保姆","image":"","c_type":"1"},{"id":"2","name":"月嫂","image":"","c_type":"1"},{"id":"3","name":"保洁","image":"","c_type":"2"}],"tutor_ages":[{"id":"1","name":"小学"},{"id":"2","name":"初中"},{"id":"3","name":"高中"}],"tutor_categories":[{"id":"1","name":"数学"},{"id":"2","name":"英语"},{"id":"3","name":"钢琴"}],"complaint_categories":[{"id":"1","name":"物业服务"},{"id":"2","name":"噪音扰民"}],"repairs_categories":[{"id":"1","name":"水电"},{"id":"2","name":"门窗"}],"age":[{"id":"1","name":"30岁以下"},{"id":"2","name":"30-45岁"},{"id":"3","name":"45岁以上"}],"native":[{"id":"1","name":"江苏"},{"id":"2","name":"安徽"}],"pay":[{"id":"1","name":"3000元以下"},{"id":"2","name":"3000-5000元"},{"id":"3","name":"5000元以上"}],"seniority":[{"id":"1","name":"1年以下"},{"id":"2","name":"1-3年"},{"id":"3","name":"3年以上"}],"eugol_company":[{"id":"1","name":"苏果超市"},{"id":"2","name":"金鹰商场"}],"eugol_type":[{"id":"1","name":"购物"},{"id":"2","name":"餐饮"}],"eugol_discount":[{"id":"1","name":"8折以下"},{"id":"2","name":"8折以上"}],"event_categories":[{"id":"1","name":"美食活动"},{"id":"2","name":"亲子活动"}],"group_cata":[{"id":"1","name":"美食团购"},{"id":"2","name":"生活用品"}],"districts":[{"id":"3","name":"蜀山区","streets":[{"id":"301","name":"三里庵街道"}]},{"id":"4","name":"包河区","streets":[{"id":"401","name":"芜湖路街道"}]},{"id":"9","name":"瑶海区","streets":[{"id":"901","name":"明光路街道"}]},{"id":"10","name":"庐阳区","streets":[{"id":"1001","name":"逍遥津街道"}]}],"districts_hf":[{"id":"3","name":"蜀山区","streets":[{"id":"301","name":"三里庵街道"}]},{"id":"4","name":"包河区","streets":[{"id":"401","name":"芜湖路街道"}]},{"id":"9","name":"瑶海区","streets":[{"id":"901","name":"明光路街道"}]},{"id":"10","name":"庐阳区","streets":[{"id":"1001","name":"逍遥津街道"}]}],"area":[{"id":"3","name":"蜀山区","streets":[{"id":"301","name":"三里庵街道"}]},{"id":"4","name":"包河区","streets":[{"id":"401","name":"芜湖路街道"}]},{"id":"9","name":"瑶海区","streets":[{"id":"901","name":"明光路街道"}]},{"id":"10","name":"庐阳区","streets":[{"id":"1001","name":"逍遥津街道"}]}]}');
INSERT INTO baseconfig (city, localtime, data) VALUES ('wh', '1704067200', '{"local_updatetime":"1704067200","shop_categories":[{"id":"1","name":"美食","children":[{"id":"11","name":"火锅"},{"id":"12","name":"面馆"},{"id":"13","name":"快餐"}]},{"id":"2","name":"生活服务","children":[{"id":"21","name":"洗衣"},{"id":"22","name":"开锁"}]},{"id":"3","name":"超市便利","children":[]}],"secondhand_categories":[{"id":"1","name":"家具"},{"id":"2","name":"数码"},{"id":"3","name":"图书"}],"secondhand_old_new_degree":[{"id":"1","name":"全新"},{"id":"2","name":"九成新"},{"id":"3","name":"七成新"}],"carpool_hours":[{"id":"1","name":"07:00-09:00"},{"id":"2","name":"17:00-19:00"}],"housekeeping_categories":[{"id":"1","name":"保姆","image":"","c_type":"1"},{"id":"2","name":"月嫂","image":"","c_type":"1"},{"id":"3","name":"保洁","image":"","c_type":"2"}],"tutor_ages":[{"id":"1","name":"小学"},{"id":"2","name":"初中"},{"id":"3","name":"高中"}],"tutor_categories":[{"id":"1","name":"数学"},{"id":"2","name":"英语"},{"id":"3","name":"钢琴"}],"complaint_categories":[{"id":"1","name":"物业服务"},{"id":"2","name":"噪音扰民"}],"repairs_categories":[{"id":"1","name":"水电"},{"id":"2","name":"门窗"}],"age":[{"id":"1","name":"30岁以下"},{"id":"2","name":"30-45岁"},{"id":"3","name":"45岁以上"}],"native":[{"id":"1","name":"江苏"},{"id":"2","name":"安徽"}],"pay":[{"id":"1","name":"3000元以下"},{"id":"2","name":"3000-5000元"},{"id":"3","name":"5000元以上"}],"seniority":[{"id":"1","name":"1年以下"},{"id":"2","name":"1-3年"},{"id":"3","name":"3年以上"}],"eugol_company":[{"id":"1","name":"苏果超市"},{"id":"2","name":"金鹰商场"}],"eugol_type":[{"id":"1","name":"购物"},{"id":"2","name":"餐饮"}],"eugol_discount":[{"id":"1","name":"8折以下"},{"id":"2","name":"8折以上"}],"event_categories":[{"id":"1","name":"美食活动"},{"id":"2","name":"亲子活动"}],"group_cata":[{"id":"1","name":"美食团购"},{"id":"2","name":"生活用品"}],"districts":[{"id":"5","name":"镜湖区","streets":[{"id":"501","name":"滨江街道"}]},{"id":"11","name":"鸠江区","streets":[{"id":"1101","name":"湾里街道"}]},{"id":"12","name":"弋江区","streets":[{"id":"1201","name":"马塘街道"}]}],"districts_hf":[{"id":"3","name":"蜀山区","streets":[{"id":"301","name":"三里庵街道"}]},{"id":"4","name":"包河区","streets":[{"id":"401","name":"芜湖路街道"}]},{"id":"9","name":"瑶海区","streets":[{"id":"901","name":"明光路街道"}]},{"id":"10","name":"庐阳区","streets":[{"id":"1001","name":"逍遥津街道"}]}],"area":[{"id":"5","name":"镜湖区","streets":[{"id":"501","name":"滨江街道"}]},{"id":"11","name":"鸠江区","streets":[{"id":"1101","name":"湾里街道"}]},{"id":"12","name":"弋江区","streets":[{"id":"1201","name":"马塘街道"}]}]}');
INSERT INTO home_model (city, localtime, data) VALUES ('nj', '0', '{"local_updatetime":"0","model":[]}');
INSERT INTO home_model (city, localtime, data) VALUES ('hf', '0', '{"local_updatetime":"0","model":[]}');
INSERT INTO home_model (city, localtime, data) VALUES ('wh', '0', '{"local_updatetime":"0","model":[]}');

-- The cities the service is open in, row "1", replaced by the list the server sends.
CREATE TABLE approve_city (id TEXT PRIMARY KEY, data TEXT);
INSERT INTO approve_city (id, data) VALUES ('1', '[{"city_key":"nj","city_name":"南京"},{"city_key":"hf","city_name":"合肥"},{"city_key":"wh","city_name":"芜湖"}]');
