/*
 * Plain holder of one upcoming match's five public text fields.
 */
package com.alrivia.Matches.Upcoming_Utilities;

public class Model {
    public  String type,team_1,team_2,time,date ;

    /*constructor*/
    public Model()  {

    }
}
