package com.valrevel.stylizer.model;

/**
 * One work order of the customer as the queue tab lists it; start is the hour.
 */
public class QueueModel {
    /**
     * Every value is kept as the text the service sends; none is parsed here.
     */
    private String id;
    private String tgl_antrian;
    /**
     * The hour of the order as text.
     */
    private String start;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTglAntrian() {
        return tgl_antrian;
    }

    public void setTglAntrian(String tgl_antrian) {
        this.tgl_antrian = tgl_antrian;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
