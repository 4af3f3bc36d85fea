package com.syvario.posting;

/**
 * Company information (job server 4006 reply).
 */
public class ContactInfo {
    private long id;
    private String name;
    private String phone;
    private String address;
    private String description;
    private String contactAddress;
    private String contactPhone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}
