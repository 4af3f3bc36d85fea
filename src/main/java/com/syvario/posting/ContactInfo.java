/*
 * Plain mutable holder for a company's details. Every field stays zero or null until its setter
 * runs, and no setter checks or changes its value. The id is a long, while all the others are
 * text.
 */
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
    private String logo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The logo's path on the web server.
     */
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        // Stores the text as given, without checking that the path is well formed or non-empty.
        this.logo = logo;
    }
}
