/*
 * Carries the description of a login form as strings, read and written through plain accessors:
 * which field it targets, its type, and a label plus a regular expression for both the username
 * and the password. The regex fields hold pattern text only; nothing in this class compiles or
 * applies them, so callers must compile them and handle bad or missing patterns. With Gson's
 * default naming, the JSON keys must match the snake_case field names exactly.
 */
package com.altevia.huanle.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Login implements Serializable {

    /**
     * login_target    表示字段所对应的栏位
     * login_type      表示字段类型
     * username_desc   表示用户名字段介绍
     * username_regex  表示用户名字段的正则表达式验证
     * password_desc   表示密码字段介绍
     * password_regex  表示密码字段的正则表达式验证
     */

    @Expose
    private String login_target;
    @Expose
    private String login_type;
    @Expose
    private String username_desc;
    /**
     * Null when the key is missing from the JSON, so a caller that builds a Pattern from it must
     * check for null first.
     */
    @Expose
    private String username_regex;
    @Expose
    private String password_desc;
    /**
     * Same contract as username_regex: raw pattern text that may be null.
     */
    @Expose
    private String password_regex;

    public String getLogin_target() {
        return login_target;
    }

    public void setLogin_target(String login_target) {
        this.login_target = login_target;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getUsername_desc() {
        return username_desc;
    }

    public void setUsername_desc(String username_desc) {
        this.username_desc = username_desc;
    }

    public String getUsername_regex() {
        return username_regex;
    }

    public void setUsername_regex(String username_regex) {
        this.username_regex = username_regex;
    }

    public String getPassword_desc() {
        return password_desc;
    }

    public void setPassword_desc(String password_desc) {
        this.password_desc = password_desc;
    }

    public String getPassword_regex() {
        return password_regex;
    }

    public void setPassword_regex(String password_regex) {
        this.password_regex = password_regex;
    }
}
