/*
 * Details of a user: name, image, total days and drops, plus the user's sets as LessonModel items
 * and tags as TagModel items. Every field has a getter and none has a setter.
 */
package pl.milerio.connection.model;

import java.util.List;

public class UserDetailModel {
    private String name;
    private String image;
    private int allDays;
    private int drops;
    private List<LessonModel> sets;
    private List<TagModel> tags;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getAllDays() {
        return allDays;
    }

    public int getDrops() {
        return drops;
    }

    public List<LessonModel> getSets() {
        return sets;
    }

    public List<TagModel> getTags() {
        return tags;
    }
}
