/*
 * Holds one saved calculation as a mutable bean: the email of whoever saved it, the three typed
 * figures (grams, volume, price), the five worked-out figures (pound, density, carat,
 * priceperpound, total), and the date and time as text. Stored field names follow the getter
 * names, so sellersTest reads keys such as "priceperpound" and "total"; renaming a getter renames
 * the stored field those tests read.
 */
package com.pelvavex.golddealer;

/**
 * A saved calculation, stored under "transactions". The database reads it through its getters, so
 * it keeps a no-arg constructor and a public getter for each field.
 */
public class trans {
    private String email, date, time;
    /**
     * Doubles left unset read back as 0.0 through their getters, as Java defaults them.
     */
    private double grams, price, volume, pound, density, carat, priceperpound, total;

    public trans() {
    }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public double getGrams() { return grams; }
    public void setGrams(double grams) { this.grams = grams; }

    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }

    public double getVolume() { return volume; }
    public void setVolume(double volume) { this.volume = volume; }

    public double getPound() { return pound; }
    public void setPound(double pound) { this.pound = pound; }

    public double getDensity() { return density; }
    public void setDensity(double density) { this.density = density; }

    public double getCarat() { return carat; }
    public void setCarat(double carat) { this.carat = carat; }

    public double getPriceperpound() { return priceperpound; }
    public void setPriceperpound(double priceperpound) { this.priceperpound = priceperpound; }

    public double getTotal() { return total; }
    public void setTotal(double total) { this.total = total; }

    /**
     * The date is kept as preformatted text; sellersTest expects two digits, a dash, a run of
     * non-space characters, a dash and four digits.
     */
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
