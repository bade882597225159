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
-- asks the server for everything, and a base config that has an update time lets the first
-- downloaded one replace it.
CREATE TABLE baseconfig (city TEXT PRIMARY KEY, localtime TEXT, data TEXT);
CREATE TABLE home_model (city TEXT PRIMARY KEY, localtime TEXT, data TEXT);

INSERT INTO baseconfig (city, localtime, data) VALUES ('nj', '0', '{"local_updatetime":"0"}');
INSERT INTO baseconfig (city, localtime, data) VALUES ('hf', '0', '{"local_updatetime":"0"}');
INSERT INTO baseconfig (city, localtime, data) VALUES ('wh', '0', '{"local_updatetime":"0"}');
INSERT INTO home_model (city, localtime, data) VALUES ('nj', '0', '{"local_updatetime":"0","model":[]}');
INSERT INTO home_model (city, localtime, data) VALUES ('hf', '0', '{"local_updatetime":"0","model":[]}');
INSERT INTO home_model (city, localtime, data) VALUES ('wh', '0', '{"local_updatetime":"0","model":[]}');

-- The cities the service is open in, row "1", replaced by the list the server sends.
CREATE TABLE approve_city (id TEXT PRIMARY KEY, data TEXT);
INSERT INTO approve_city (id, data) VALUES ('1', '[{"city_key":"nj","city_name":"南京"},{"city_key":"hf","city_name":"合肥"},{"city_key":"wh","city_name":"芜湖"}]');
