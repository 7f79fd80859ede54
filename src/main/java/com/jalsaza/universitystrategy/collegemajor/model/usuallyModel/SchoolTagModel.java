/*
 * A tag as an id and display name pair, both defaulting to empty.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class SchoolTagModel  extends BaseDataProvider{

    public String tag_id="";
    public String tag_name="";
}
