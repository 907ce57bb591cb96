package com.pelvavex.golddealer;

/**
 * A registered user's profile, stored under "sysusers" at sign-up. The database reads it through
 * its getters, so it keeps a no-arg constructor and a public getter for each field.
 */
public class sysusers {
    /**
     * The field names become the stored keys, so the sign-up test reads the contact as "conatct";
     * renaming the field changes that key.
     */
    private String name, email, conatct;

    public sysusers() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getConatct() { return conatct; }
    public void setConatct(String conatct) { this.conatct = conatct; }
}
