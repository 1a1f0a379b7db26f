/*
 * Plain holder of one news item's five public text fields.
 */
package com.alrivia.Home_Fragments.News.News_Utilities;

public class Model {
    public String summary,content,title,timestamp,image;

    /*constructor*/
    public Model() {

    }
}
