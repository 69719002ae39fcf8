/*
 * Holds a name, an int icon value and a content text. Its two constructors differ only in whether
 * content is given.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

public class PersonCenterItemBean implements Serializable{
    private int iconResour;
    private String name;
    private String content;

    /**
     * Takes the name before the icon value, the reverse of the field order, and leaves content
     * null.
     */
    public PersonCenterItemBean(String name, int iconResour) {
        this.iconResour = iconResour;
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public int getIconResour() {
        return iconResour;
    }

    public String getName() {
        return name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconResour(int iconResour) {
        this.iconResour = iconResour;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PersonCenterItemBean(String name, int iconResour, String content) {
        this.iconResour = iconResour;
        this.name = name;
        this.content = content;
    }
}
