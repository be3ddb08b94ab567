/*
 * Plain holder for one work-order item; every value is a String, stored and returned unchanged.
 */
package com.valrevel.stylizer.model;

/**
 * One item of a work order: a service with its stylist, price and hour.
 */
public class WOModel {
    /**
     * Each field is null until its setter runs; price, status_id and ispromo are not parsed, so
     * any arithmetic or flag test must convert them first.
     */
    private String id;
    /**
     * Together with id_employee and id_customer, links the item to a product, an employee and a
     * customer by their ids.
     */
    private String id_product;
    private String id_employee;
    private String id_customer;
    private String pname;
    private String pimage;
    private String ename;
    private String eimage;
    private String price;
    private String status_id;
    private String status;
    private String take_hour;
    private String ispromo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_product() {
        return id_product;
    }

    public void setId_product(String id_product) {
        this.id_product = id_product;
    }

    public String getId_employee() {
        return id_employee;
    }

    public void setId_employee(String id_employee) {
        this.id_employee = id_employee;
    }

    public String getId_customer() {
        return id_customer;
    }

    public void setId_customer(String id_customer) {
        this.id_customer = id_customer;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPimage() {
        return pimage;
    }

    public void setPimage(String pimage) {
        this.pimage = pimage;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getEimage() {
        return eimage;
    }

    public void setEimage(String eimage) {
        this.eimage = eimage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * status_id can be set but has no getter here, so it cannot be read back through this class;
     * getStatus returns the separate status text.
     */
    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returned as given, so its format is whatever the setter received.
     */
    public String getTake_hour() {
        return take_hour;
    }

    public void setTake_hour(String take_hour) {
        this.take_hour = take_hour;
    }

    /**
     * Returns the stored text, not a boolean.
     */
    public String getIspromo() {
        return ispromo;
    }

    public void setIspromo(String ispromo) {
        this.ispromo = ispromo;
    }
}
