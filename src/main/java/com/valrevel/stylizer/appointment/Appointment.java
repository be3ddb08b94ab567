/*
 * Holds four string values (jam, total_antrian, id_antrian and exist) with a getter and setter for
 * each. Every field starts as null.
 */
package com.valrevel.stylizer.appointment;

public class Appointment {
    String jam;
    String total_antrian;
    String id_antrian;
    String exist;

    /**
     * The empty constructor lets callers create an instance and then fill it through the setters.
     */
    public Appointment() {
    }

    public String getJam(){
        return jam;
    }

    public void setJam(String jam){
        this.jam=jam;
    }

    public String getTotal_antrian(){
        return total_antrian;
    }

    public void setTotal_antrian(String total_antrian){
        this.total_antrian=total_antrian;
    }

    public String getId_antrian(){
        return id_antrian;
    }

    public void setId_antrian(String id_antrian){
        this.id_antrian=id_antrian;
    }

    public String getExist() {
        return exist;
    }

    public void setExist(String exist) {
        this.exist = exist;
    }
}
