package com.peltavex.model;

/**
 * 联系人信息
 */
public final class Contact {
    private String name;
    private String phone;
    private String email;
    private String zip;
    private String address;
    private String city;

    /**
     * 获取姓名
     * @return
     */
    public final String getName() {
        return name;
    }

    /**
     * 设置姓名
     * @param name
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 获取电话
     * @return
     */
    public final String getPhone() {
        return phone;
    }

    /**
     * 设置电话
     * @param phone
     */
    public final void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 获取邮箱
     * @return
     */
    public final String getEmail() {
        return email;
    }

    /**
     * 设置邮箱
     * @param email
     */
    public final void setEmail(String email) {
        this.email = email;
    }

    /**
     * 获取邮编
     * @return
     */
    public final String getZip() {
        return zip;
    }

    /**
     * 设置地址
     * @param address
     */
    public final void setAddress(String address) {
        this.address = address;
    }

    /**
     * 设置城市
     * @param city
     */
    public final void setCity(String city) {
        this.city = city;
    }

    /**
     * 设置邮编
     * @param zip
     */
    public final void setZip(String zip) {
        this.zip = zip;
    }
}
