/*
 * Holds one user account's profile, shop, wallet and invitation fields as a data object built on
 * SharedPreferencesDTO, typed on User itself. Almost every field is a plain String with a getter
 * and setter and no checks or conversion, so callers must parse values such as the balance or flag
 * fields themselves. The class adds two behaviours of its own: isSame treats two User objects as
 * the same account when their u_id values are equal, and toString prints every field, including
 * the nested Community, in one line.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.util.store.SharedPreferencesDTO;

/**
 * The type argument is User itself, so the inherited isSame contract is implemented below against
 * another User rather than Object.
 */
public class User extends SharedPreferencesDTO<User> {
    /**
     * Java serialization version id: changing it stops User objects serialized under the old value
     * from being read back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The only field isSame compares, so it must be set before any isSame call.
     */
    private String            u_id;
    private String            u_name;
    private String            phone;
    private String            u_tag;
    /**
     * Three avatar fields are stored independently; nothing here derives one from another or keeps
     * them in step.
     */
    private String            u_avatar;
    private String            u_avatar_m;
    private String            u_avatar_l;
    private String            u_password;
    /**
     * Nested object rather than an id string; toString prints it through Community's own toString.
     */
    private Community         u_community;
    private String            u_gender;
    private String            bbs_uid;
    private String            binded2xqb;                   //是否绑定到生活社区

    private String            u_shop_id;
    private String            u_shop_name;
    private String            u_shop_logo;

    /**
     * Kept as text with no numeric parsing here, so arithmetic on the balance needs an explicit
     * conversion by the caller.
     */
    private String            u_xqb_balance;
    /**
     * The only int field, so it reads 0 when never set, whereas every String field reads null.
     */
    private int               u_card_pwd;
    private String            u_paypsw_status;
    
    private String            u_card_id;
    private String            u_can_invite;    		//可邀请 1能，0否
    private String            u_invite_num;    		//可见的邀请好友数量
    private String            u_has_been_invited;    //是否被邀请 0否,1是
    private String 			invite_user_id;
    private String 			invite_no;
    
    

    public String getU_paypsw_status() {
        return u_paypsw_status;
    }

    public void setU_paypsw_status(String u_paypsw_status) {
        this.u_paypsw_status = u_paypsw_status;
    }

    public int getU_card_pwd() {
        return u_card_pwd;
    }

    public void setU_card_pwd(int u_card_pwd) {
        this.u_card_pwd = u_card_pwd;
    }

    public String getU_card_id() {
        return u_card_id;
    }

    public void setU_card_id(String u_card_id) {
        this.u_card_id = u_card_id;
    }

    public String getU_xqb_balance() {
        return u_xqb_balance;
    }

    public void setU_xqb_balance(String u_xqb_balance) {
        this.u_xqb_balance = u_xqb_balance;
    }

    public String getBbs_uid() {
        return bbs_uid;
    }

    public void setBbs_uid(String bbs_uid) {
        this.bbs_uid = bbs_uid;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getU_avatar() {
        return u_avatar;
    }

    public void setU_avatar(String u_avatar) {
        this.u_avatar = u_avatar;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_password() {
        return u_password;
    }

    public void setU_password(String u_password) {
        this.u_password = u_password;
    }

    public Community getU_community() {
        return u_community;
    }

    public void setU_community(Community u_community) {
        this.u_community = u_community;
    }

    public String getU_gender() {
        return u_gender;
    }

    public void setU_gender(String u_gender) {
        this.u_gender = u_gender;
    }

    public String getU_tag() {
        return u_tag;
    }

    public void setU_tag(String u_tag) {
        this.u_tag = u_tag;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Compares u_id alone, so two snapshots of one account with different names or balances count
     * as the same. Throws NullPointerException if this object's u_id is null or if o is null, and
     * returns false when only o's u_id is null.
     */
    @Override
    public boolean isSame(User o) {
        return this.u_id.equals(o.getU_id());
    }

    public String getU_avatar_m() {
        return u_avatar_m;
    }

    public void setU_avatar_m(String u_avatar_m) {
        this.u_avatar_m = u_avatar_m;
    }

    public String getU_avatar_l() {
        return u_avatar_l;
    }

    public void setU_avatar_l(String u_avatar_l) {
        this.u_avatar_l = u_avatar_l;
    }

    public String getU_shop_name() {
        return u_shop_name;
    }

    public void setU_shop_name(String u_shop_name) {
        this.u_shop_name = u_shop_name;
    }

    public String getU_shop_logo() {
        return u_shop_logo;
    }

    public void setU_shop_logo(String u_shop_logo) {
        this.u_shop_logo = u_shop_logo;
    }

    public String getU_shop_id() {
        return u_shop_id;
    }

    public void setU_shop_id(String u_shop_id) {
        this.u_shop_id = u_shop_id;
    }

    public String getU_can_invite() {
		return u_can_invite;
	}

	public void setU_can_invite(String u_can_invite) {
		this.u_can_invite = u_can_invite;
	}

	public String getU_invite_num() {
		return u_invite_num;
	}

	public void setU_invite_num(String u_invite_num) {
		this.u_invite_num = u_invite_num;
	}
	
	

	public String getU_has_been_invited() {
		return u_has_been_invited;
	}

	public void setU_has_been_invited(String u_has_been_invited) {
		this.u_has_been_invited = u_has_been_invited;
	}

	public String getInvite_user_id() {
		return invite_user_id;
	}

	public void setInvite_user_id(String invite_user_id) {
		this.invite_user_id = invite_user_id;
	}

	public String getInvite_no() {
		return invite_no;
	}

	public void setInvite_no(String invite_no) {
		this.invite_no = invite_no;
	}

	/**
	 * Concatenates every field in declaration order, with unset String fields and an unset
	 * community shown as "null" and u_card_pwd shown as 0.
	 */
	@Override
    public String toString() {
        return "User [u_id=" + u_id + ", u_name=" + u_name + ", phone=" + phone
                + ", u_tag=" + u_tag + ", u_avatar=" + u_avatar
                + ", u_avatar_m=" + u_avatar_m + ", u_avatar_l=" + u_avatar_l
                + ", u_password=" + u_password + ", u_community=" + u_community
                + ", u_gender=" + u_gender + ", bbs_uid=" + bbs_uid
                + ", binded2xqb=" + binded2xqb + ", u_shop_id=" + u_shop_id
                + ", u_shop_name=" + u_shop_name + ", u_shop_logo="
                + u_shop_logo + ", u_xqb_balance=" + u_xqb_balance
                + ", u_card_pwd=" + u_card_pwd + ", u_paypsw_status="
                + u_paypsw_status + ", u_card_id=" + u_card_id
                + ", u_can_invite=" + u_can_invite + ", u_invite_num="
                + u_invite_num + ", u_has_been_invited=" + u_has_been_invited
                + ", invite_user_id=" + invite_user_id + ", invite_no="
                + invite_no + "]";
    }

    public String getBinded2xqb() {
        return binded2xqb;
    }

    public void setBinded2xqb(String binded2xqb) {
        this.binded2xqb = binded2xqb;
    }
}
