/*
 * Holds one radio station: a title, a list of stream URLs, a list of tags, the row view that shows
 * it and two favourite flags. The constructor splits ";;"-separated URLs and ";"-separated tags
 * into lists that are created lazily. toString renders the station as a channel element, and that
 * same escaped text is the sort key for compareTo.
 */
package com.im.possible.beans;

import android.view.View;

import com.im.possible.utils.StringUtility;

import java.util.ArrayList;
import java.util.List;

public class RadioEntity implements Comparable<RadioEntity> {
    private String title;
    private List<String> urlList;
    private List<String> tagList;
    private View rowView;
    private boolean favourite;
    private boolean userFavourite;

    /**
     * Splitting keeps all text, so "a;;b" gives two URLs and "x" gives one tag; a null url or tag
     * throws NullPointerException.
     */
    public RadioEntity(final String url,final String tag, final String title) {
        this.addUrl(url.split(";;"));
        this.addTag(tag.split(";"));
        this.setTitle(title);
    }
    /**
     * An empty list is created on first access, so addUrl and other callers never see null.
     */
    public List<String> getUrlList() {
        if(this.urlList==null) {
            this.setUrlList(new ArrayList<String>());
        }
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
    /**
     * Created lazily like the URL list, so addTag and getTags can append or iterate straight away.
     */
    public List<String> getTagList() {
        if(this.tagList==null) {
            this.setTagList(new ArrayList<String>());
        }
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    /**
     * Joins the escaped tags with commas and then removes the trailing comma, so ["a","b"] becomes
     * "a,b" and an empty list yields "".
     */
    private String getTags() {
        StringBuilder tagString = new StringBuilder();
        for(String tag : this.getTagList()) {
            tagString.append(StringUtility.hideSpecialChars(tag) + ",");
        }
        if(tagString.length()>0) {
            tagString.deleteCharAt(tagString.length()-1);
        }
        return tagString.toString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View getRowView() {
        return rowView;
    }

    public void setRowView(View rowView) {
        this.rowView = rowView;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean isUserFavourite() {
        return userFavourite;
    }

    public void setUserFavourite(boolean userFavourite) {
        this.userFavourite = userFavourite;
    }

    public void addUrl(String[] urlArray) {
        for(String url : urlArray) {
            this.getUrlList().add(url);
        }
    }
    public void addTag(String[] tagArray) {
        for(String tag : tagArray) {
            this.getTagList().add(tag);
        }
    }
    @Override
    public String toString() {
        StringBuilder radioString = new StringBuilder();
        radioString.append("\n\t<channel title=\"" + StringUtility.hideSpecialChars(title) + "\" tag=\""+this.getTags()+"\">");
        radioString.append("\n\t\t<url>");
        // Each URL, the last one included, is followed by ";;", the same separator the constructor
        // splits on.
        for(String url : this.getUrlList()) {
            radioString.append(StringUtility.hideSpecialChars(url)+";;");
        }
        radioString.append("</url>");
        radioString.append("\n\t</channel>");
        return radioString.toString();
    }
    /**
     * Compares the whole rendered text, ignoring case; every rendering starts with the same prefix
     * and then the title, so stations sort mostly by title and then by tags and URLs.
     */
    public int compareTo(RadioEntity radio) {
    	return this.toString().compareToIgnoreCase(radio.toString());
    }
}
