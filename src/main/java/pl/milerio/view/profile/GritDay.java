/*
 * Carries one day's date and integer status for GritAdapter; there are no setters, and the
 * no-argument constructor leaves date null and status 0.
 */
package pl.milerio.view.profile;

import java.util.Date;

public class GritDay {
    private Date date;
    private int status;

    public GritDay() {
    }

    public Date getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public GritDay(Date date, int status) {
        this.date = date;
        this.status = status;
    }
}
