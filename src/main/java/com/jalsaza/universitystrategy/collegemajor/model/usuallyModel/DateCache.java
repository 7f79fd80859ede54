/*
 * Cache row with two int ids that default to 0 and two strings that default to empty.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class DateCache extends BaseDataProvider{
    public int id=0;
    public int userID=0;
    public String interFaceAddress="";
    public String content="";
}
