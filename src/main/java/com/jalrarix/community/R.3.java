package com.jalrarix.community;

/**
 * Resource identifiers for string, raw, mipmap and menu resources.
 */
public final class R {

    public static final class string {
        public static final int text_jf_num=0x7f0d01de;
        public static final int text_judge_yb=0x7f0d01df;
        public static final int text_keyborad=0x7f0d01e0;
        public static final int text_keyword=0x7f0d01e1;
        public static final int text_keyword_search_input_default=0x7f0d01e2;
        /**
         * 末页
         */
        public static final int text_last_page=0x7f0d01e3;
        public static final int text_loading=0x7f0d01e4;
        public static final int text_loading_error=0x7f0d01e5;
        public static final int text_loading_success=0x7f0d01e6;
        public static final int text_loc_city=0x7f0d01e7;
        public static final int text_location_error_setting=0x7f0d01e8;
        public static final int text_location_no=0x7f0d01e9;
        public static final int text_location_prompt=0x7f0d01ea;
        public static final int text_location_title=0x7f0d01eb;
        public static final int text_location_yes=0x7f0d01ec;
        public static final int text_locationing=0x7f0d01ed;
        public static final int text_login=0x7f0d01ee;
        public static final int text_logout=0x7f0d01ef;
        public static final int text_lucky_cancel=0x7f0d01f0;
        public static final int text_lucky_content=0x7f0d01f1;
        public static final int text_lucky_ok=0x7f0d01f2;
        public static final int text_lucky_title=0x7f0d01f3;
        public static final int text_lucky_yb_content=0x7f0d01f4;
        public static final int text_lucky_yb_content_cp=0x7f0d01f5;
        public static final int text_lucky_yb_content_hf=0x7f0d01f6;
        public static final int text_male=0x7f0d01f7;
        public static final int text_map_location_city_msg=0x7f0d01f8;
        public static final int text_mine=0x7f0d01f9;
        public static final int text_mine_setting=0x7f0d01fa;
        /**
         * 输入提示
         */
        public static final int text_mobile_hint=0x7f0d01fb;
        public static final int text_modify=0x7f0d01fc;
        public static final int text_more=0x7f0d01fd;
        public static final int text_more_cache_clearing=0x7f0d01fe;
        public static final int text_msg=0x7f0d01ff;
        /**
         * 获取联系人为空或者失败时
         */
        public static final int text_msg_contacts_net_error=0x7f0d0200;
        public static final int text_my_address=0x7f0d0201;
        public static final int text_my_bound_gold_card=0x7f0d0202;
        public static final int text_my_circle_activity=0x7f0d0203;
        public static final int text_my_event_shop=0x7f0d0204;
        public static final int text_mypublish=0x7f0d0205;
        public static final int text_myreply=0x7f0d0206;
        public static final int text_neighbor=0x7f0d0207;
        public static final int text_network_unavailable=0x7f0d0208;
        public static final int text_new_password=0x7f0d0209;
        public static final int text_no_address=0x7f0d020a;
        public static final int text_no_deal=0x7f0d020b;
        public static final int text_no_desc=0x7f0d020c;
        public static final int text_no_diliver_address=0x7f0d020d;
        public static final int text_no_idea=0x7f0d020e;
        public static final int text_no_network=0x7f0d020f;
        public static final int text_no_network_pull_down_refresh=0x7f0d0210;
        public static final int text_no_order=0x7f0d0211;
        public static final int text_no_result=0x7f0d0212;
        public static final int text_no_review=0x7f0d0213;
        public static final int text_noapp=0x7f0d0214;
        public static final int text_note=0x7f0d0215;
        public static final int text_notice=0x7f0d0216;
        public static final int text_old_password=0x7f0d0217;
        /**
         * 没有更多页面时
         */
        public static final int text_only_page=0x7f0d0218;
        public static final int text_order_detail=0x7f0d0219;
        public static final int text_order_info=0x7f0d021a;
        public static final int text_other_city=0x7f0d021b;
        public static final int text_outpay=0x7f0d021c;
        public static final int text_overseas_bbs=0x7f0d021d;
        public static final int text_owner_thread=0x7f0d021e;
        /**
         * 分页
         */
        public static final int text_page_turing=0x7f0d021f;
        public static final int text_page_turing2=0x7f0d0220;
        public static final int text_parent_child=0x7f0d0221;
        public static final int text_password=0x7f0d0222;
        public static final int text_password_modify=0x7f0d0223;
        public static final int text_password_modifying=0x7f0d0224;
        public static final int text_password_reset=0x7f0d0225;
        public static final int text_password_reseting=0x7f0d0226;
        public static final int text_payment_addtime=0x7f0d0227;
        public static final int text_payment_buyphone=0x7f0d0228;
        public static final int text_payment_cod=0x7f0d0229;
        public static final int text_payment_details=0x7f0d022a;
        public static final int text_payment_explain=0x7f0d022b;
        public static final int text_payment_explain_content=0x7f0d022c;
        public static final int text_payment_explain_success=0x7f0d022d;
        public static final int text_payment_nonpayment=0x7f0d022e;
        public static final int text_payment_order=0x7f0d022f;
        public static final int text_payment_payment=0x7f0d0230;
        public static final int text_payment_paymenttime=0x7f0d0231;
        public static final int text_payment_recipients=0x7f0d0232;
        public static final int text_payment_recipientsaddress=0x7f0d0233;
        public static final int text_payment_recipientsphone=0x7f0d0234;
        public static final int text_payment_refund=0x7f0d0235;
        public static final int text_payment_refund_explain=0x7f0d0236;
        public static final int text_payment_refundtext=0x7f0d0237;
        public static final int text_payment_transport=0x7f0d0238;
        public static final int text_pc_title=0x7f0d0239;
        public static final int text_personinfo_title=0x7f0d023a;
        public static final int text_pets=0x7f0d023b;
        public static final int text_pets_adoption=0x7f0d023c;
        public static final int text_pets_loss=0x7f0d023d;
        public static final int text_pets_pass=0x7f0d023e;
        public static final int text_pets_tryst=0x7f0d023f;
        public static final int text_phone=0x7f0d0240;
        public static final int text_phone_num=0x7f0d0241;
        public static final int text_photo=0x7f0d0242;
        public static final int text_picture_open_fail=0x7f0d0243;
        public static final int text_picture_prompt=0x7f0d0244;
        public static final int text_please_input=0x7f0d0245;
        public static final int text_please_input_content=0x7f0d0246;
        public static final int text_please_input_title=0x7f0d0247;
        public static final int text_please_select=0x7f0d0248;
        public static final int text_post_fail=0x7f0d0249;
        public static final int text_post_success=0x7f0d024a;
        public static final int text_post_thread=0x7f0d024b;
        public static final int text_postcode=0x7f0d024c;
        public static final int text_postcode2=0x7f0d024d;
        public static final int text_price=0x7f0d024e;
        public static final int text_price_cp=0x7f0d024f;
        public static final int text_price_ffd=0x7f0d0250;
        public static final int text_price_jf=0x7f0d0251;
        public static final int text_private_teacher=0x7f0d0252;
        public static final int text_prompt=0x7f0d0253;
        public static final int text_protocol=0x7f0d0254;
        public static final int text_protocol_content=0x7f0d0255;
        public static final int text_publish=0x7f0d0256;
        public static final int text_publish_time=0x7f0d0257;
        public static final int text_push_msg=0x7f0d0258;
        public static final int text_push_no=0x7f0d0259;
        public static final int text_push_prompt=0x7f0d025a;
        public static final int text_push_title=0x7f0d025b;
        public static final int text_push_yes=0x7f0d025c;
        public static final int text_quit_sure=0x7f0d025d;
        public static final int text_real_name=0x7f0d025e;
        public static final int text_recommend=0x7f0d025f;
        public static final int text_refresh=0x7f0d0260;
        public static final int text_register=0x7f0d0261;
        public static final int text_register_city=0x7f0d0262;
        public static final int text_register_password=0x7f0d0263;
        public static final int text_register_submit=0x7f0d0264;
        public static final int text_reply=0x7f0d0265;
        public static final int text_reply_tab1=0x7f0d0266;
        public static final int text_reply_tab2=0x7f0d0267;
        public static final int text_reply_tab3=0x7f0d0268;
        public static final int text_reply_tab4=0x7f0d0269;
        public static final int text_replymy=0x7f0d026a;
        public static final int text_resend_verify_code=0x7f0d026b;
        public static final int text_reset_password=0x7f0d026c;
        public static final int text_safe_confirm=0x7f0d026d;
        public static final int text_same_page=0x7f0d026e;
        public static final int text_save=0x7f0d026f;
        public static final int text_save_loading=0x7f0d0270;
        public static final int text_save_pic_loading=0x7f0d0271;
        public static final int text_save_pic_title=0x7f0d0272;
        public static final int text_scan=0x7f0d0273;
        public static final int text_score_shop=0x7f0d0274;
        public static final int text_search=0x7f0d0275;
        public static final int text_second_hand=0x7f0d0276;
        public static final int text_second_hand_buy=0x7f0d0277;
        public static final int text_second_hand_buy_i=0x7f0d0278;
        public static final int text_second_hand_goods_category=0x7f0d0279;
        public static final int text_second_hand_limit_category=0x7f0d027a;
        public static final int text_second_hand_limit_new=0x7f0d027b;
        public static final int text_second_hand_limit_phone=0x7f0d027c;
        public static final int text_second_hand_limit_size=0x7f0d027d;
        public static final int text_second_hand_publish_error=0x7f0d027e;
        public static final int text_second_hand_sale=0x7f0d027f;
        public static final int text_second_hand_sale_i=0x7f0d0280;
        public static final int text_second_hand_title=0x7f0d0281;
        /**
         * 全部标示
         */
        public static final int text_select_all=0x7f0d0282;
        public static final int text_select_city=0x7f0d0283;
        public static final int text_service_apply_detial_category_complaints=0x7f0d0284;
        public static final int text_service_apply_detial_category_complaints_input=0x7f0d0285;
        public static final int text_service_apply_detial_category_repaire=0x7f0d0286;
        public static final int text_service_apply_detial_category_repaire_input=0x7f0d0287;
        public static final int text_service_apply_detial_content_complaints_input=0x7f0d0288;
        public static final int text_service_apply_detial_content_repaire_input=0x7f0d0289;
        public static final int text_service_apply_detial_door=0x7f0d028a;
        public static final int text_service_apply_detial_door_input=0x7f0d028b;
        public static final int text_service_apply_detial_name_complaints=0x7f0d028c;
        public static final int text_service_apply_detial_name_input=0x7f0d028d;
        public static final int text_service_apply_detial_name_repaire=0x7f0d028e;
        public static final int text_service_apply_detial_phone_complaints=0x7f0d028f;
        public static final int text_service_apply_detial_phone_input=0x7f0d0290;
        public static final int text_service_apply_detial_phone_repaire=0x7f0d0291;
        public static final int text_service_community_no_tel=0x7f0d0292;
        public static final int text_service_complaint=0x7f0d0293;
        public static final int text_service_complaint_time=0x7f0d0294;
        public static final int text_service_deal_desc=0x7f0d0295;
        public static final int text_service_deal_state=0x7f0d0296;
        public static final int text_service_deal_update_time=0x7f0d0297;
        public static final int text_service_explain=0x7f0d0298;
        public static final int text_service_notice_detial=0x7f0d0299;
        public static final int text_service_phone=0x7f0d029a;
        public static final int text_service_repair_personal=0x7f0d029b;
        public static final int text_service_repair_public=0x7f0d029c;
        public static final int text_service_repair_time=0x7f0d029d;
        public static final int text_service_station=0x7f0d029e;
        public static final int text_service_upload_success=0x7f0d029f;
        public static final int text_set_default=0x7f0d02a0;
        public static final int text_setting=0x7f0d02a1;
        public static final int text_sex_unknown=0x7f0d02a2;
        public static final int text_shop_map=0x7f0d02a3;
        public static final int text_shoppingcart=0x7f0d02a4;
        public static final int text_shopreview_title=0x7f0d02a5;
        public static final int text_shopreview_title_all=0x7f0d02a6;
        public static final int text_sign=0x7f0d02a7;
        public static final int text_sign_success=0x7f0d02a8;
        public static final int text_signed=0x7f0d02a9;
        public static final int text_sort=0x7f0d02aa;
        public static final int text_splash_tips=0x7f0d02ab;
        public static final int text_store=0x7f0d02ac;
        public static final int text_subject=0x7f0d02ad;
        public static final int text_subject_list=0x7f0d02ae;
        public static final int text_submint_idea=0x7f0d02af;
        public static final int text_submit=0x7f0d02b0;
        public static final int text_submit_loading=0x7f0d02b1;
        public static final int text_surplus=0x7f0d02b2;
        public static final int text_swop_show=0x7f0d02b3;
        public static final int text_take_photo=0x7f0d02b4;
        public static final int text_tea_tab1=0x7f0d02b5;
        public static final int text_tea_tab2=0x7f0d02b6;
        public static final int text_tea_tab3=0x7f0d02b7;
        public static final int text_thread=0x7f0d02b8;
        public static final int text_thread_deatil=0x7f0d02b9;
        public static final int text_thread_main=0x7f0d02ba;
        public static final int text_thread_son=0x7f0d02bb;
        public static final int text_tips_no_image=0x7f0d02bc;
        public static final int text_title_groupon=0x7f0d02bd;
        public static final int text_title_info=0x7f0d02be;
        public static final int text_title_overseas=0x7f0d02bf;
        public static final int text_title_overseas_wh=0x7f0d02c0;
        public static final int text_to_connect_network=0x7f0d02c1;
        public static final int text_tutor_recommend=0x7f0d02c2;
        public static final int text_tutor_seek=0x7f0d02c3;
        public static final int text_update=0x7f0d02c4;
        public static final int text_upload_loading=0x7f0d02c5;
        public static final int text_uploading_file=0x7f0d02c6;
        public static final int text_uploading_file_fail=0x7f0d02c7;
        public static final int text_urlget_title=0x7f0d02c8;
        public static final int text_user_contact=0x7f0d02c9;
        public static final int text_user_contact2=0x7f0d02ca;
        public static final int text_user_contact3=0x7f0d02cb;
        public static final int text_user_contact4=0x7f0d02cc;
        public static final int text_user_login_loading=0x7f0d02cd;
        public static final int text_user_profile=0x7f0d02ce;
        public static final int text_user_protocol=0x7f0d02cf;
        public static final int text_user_verifying=0x7f0d02d0;
        public static final int text_username=0x7f0d02d1;
        public static final int text_validate_birthday=0x7f0d02d2;
        public static final int text_validate_goldcard_id=0x7f0d02d3;
        public static final int text_validate_goldcard_pic=0x7f0d02d4;
        /**
         * 验证:手机号码
         */
        public static final int text_validate_mobile=0x7f0d02d5;
        public static final int text_verify_code=0x7f0d02d6;
        public static final int text_view=0x7f0d02d7;
        public static final int text_view_all=0x7f0d02d8;
        public static final int text_view_landlord=0x7f0d02d9;
        public static final int text_view_page=0x7f0d02da;
        public static final int text_wedding=0x7f0d02db;
        public static final int text_whbus=0x7f0d02dc;
        public static final int text_work_fav=0x7f0d02dd;
        public static final int text_xqb_campaign=0x7f0d02de;
        public static final int text_yb=0x7f0d02df;
        public static final int text_yb_abount=0x7f0d02e0;
        public static final int text_yb_explain=0x7f0d02e1;
        public static final int text_yb_less=0x7f0d02e2;
        public static final int text_yb_refresh_success=0x7f0d02e3;
        public static final int textview_activites=0x7f0d02e4;
        public static final int textview_activites_detial=0x7f0d02e5;
        public static final int textview_circle_community=0x7f0d02e6;
        public static final int textview_circle_have=0x7f0d02e7;
        public static final int textview_circle_introduce=0x7f0d02e8;
        public static final int textview_circle_member=0x7f0d02e9;
        public static final int textview_circle_off=0x7f0d02ea;
        public static final int thread_nodata=0x7f0d02eb;
        public static final int tips=0x7f0d02ec;
        public static final int title_call=0x7f0d02ed;
        public static final int title_circle=0x7f0d02ee;
        public static final int title_vip_deal=0x7f0d02ef;
        public static final int title_vip_payment=0x7f0d02f0;
        public static final int title_vip_recharge=0x7f0d02f1;
        public static final int txt_recharge=0x7f0d02f2;
        public static final int txt_tiao=0x7f0d02f3;
        public static final int unkown_coordinate=0x7f0d02f4;
        public static final int user_comment=0x7f0d02f5;
        public static final int version_cancel=0x7f0d02f6;
        public static final int version_current=0x7f0d02f7;
        public static final int version_current_is_newset=0x7f0d02f8;
        public static final int version_downloading=0x7f0d02f9;
        public static final int version_infoing=0x7f0d02fa;
        public static final int version_network_disconnection=0x7f0d02fb;
        public static final int version_update_immediately=0x7f0d02fc;
        public static final int version_update_newver=0x7f0d02fd;
        public static final int version_update_title=0x7f0d02fe;
        public static final int vip_detail=0x7f0d02ff;
        public static final int vip_detail_1=0x7f0d0300;
        public static final int weibo_auth_loading=0x7f0d0301;
        public static final int wh_community_discussion=0x7f0d0302;
        public static final int wh_community_estate=0x7f0d0303;
        public static final int wh_community_neighbor=0x7f0d0304;
        /**
         * 网名登录
         */
        public static final int whbbs_name_login=0x7f0d0305;
        public static final int yuan=0x7f0d0306;
    }

    public static final class raw {
        public static final int beep=0x7f060000;
        public static final int init_data=0x7f060001;
        public static final int msg2=0x7f060002;
        public static final int realm_properties=0x7f060003;
    }

    public static final class mipmap {
        public static final int btn_bkg_back2top=0x7f030000;
    }

    public static final class menu {
        public static final int menu=0x7f0f0000;
    }
}
