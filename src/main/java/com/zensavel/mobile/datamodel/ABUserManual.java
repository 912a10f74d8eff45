/*
 * Models a user manual entry that serves both as one card, with title, image, link and
 * external-link flag, and as a section holding a heading and a list of cards of this same type. It
 * extends SugarRecord, so its plain fields map to a stored table.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user manual card (and, as the reply's section, the heading and its list of cards).
 */
public class ABUserManual extends SugarRecord implements Serializable {
    private String heading;
    private String title;
    private String img;
    private String link;
    /**
     * Sugar ORM skips this field, so the nested card list is never stored and is null on a loaded
     * record.
     */
    @Ignore
    private ArrayList<ABUserManual> listItems;
    private String isExternalLink;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public ArrayList<ABUserManual> getListItems() {
        return listItems;
    }

    public void setListItems(ArrayList<ABUserManual> listItems) {
        this.listItems = listItems;
    }

    public String getIsExternalLink() {
        return isExternalLink;
    }

    public void setIsExternalLink(String isExternalLink) {
        this.isExternalLink = isExternalLink;
    }
}
