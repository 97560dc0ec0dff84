/*
 * Carries one diary row's fields from DatabaseHandler to the screens through plain getters and
 * setters; nothing is checked or converted here. Text colour, background colour and text size are
 * ints, and every other field is a string as read, including favourite and font_position. audio
 * has a getter but no setter, so it is never changed from its initial value.
 */
package com.entity;

/**
 * One diary row as DatabaseHandler reads it.
 */
public class ShowDataEntity {

    private String dateid;
    private String setdate;
    private String content;
    private String desc;
    private String tag;
    private String images;
    /**
     * Kept as text, not as a boolean.
     */
    private String favourite;
    private int textcolor;
    private int backgroundcolor;
    private int textsize;
    private String font_position;
    // No query fills the audio name, so every row has none.
    private String audio = "";

    public String getDateid() {
        return dateid;
    }

    public void setDateid(String dateid) {
        this.dateid = dateid;
    }

    public String getSetdate() {
        return setdate;
    }

    public void setSetdate(String setdate) {
        this.setdate = setdate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }

    public int getBackgroundcolor() {
        return backgroundcolor;
    }

    public void setBackgroundcolor(int backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        this.textsize = textsize;
    }

    public String getFont_position() {
        return font_position;
    }

    public void setFont_position(String font_position) {
        this.font_position = font_position;
    }

    /**
     * Always returns "", since nothing in this class changes audio.
     */
    public String getAudio() {
        return audio;
    }
}
