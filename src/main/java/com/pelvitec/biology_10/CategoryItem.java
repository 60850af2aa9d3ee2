/*
 * Holds one list entry: a database row id and its title text.
 */
package com.pelvitec.biology_10;

public class CategoryItem {
    public CategoryItem (int id, String nameOfCategory)
{
this.id=id;
this.nameOfCategory=nameOfCategory;
}
    int id;
    String nameOfCategory;
}
