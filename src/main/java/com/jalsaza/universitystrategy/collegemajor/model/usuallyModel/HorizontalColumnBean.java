/*
 * Selectable subject entry; isSelect starts false and the strings start null.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class HorizontalColumnBean {
    public String subjectId;
    public String subjectName;
    public boolean isSelect;
}
