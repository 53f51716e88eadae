/*
 * Holds one title-and-message pair for each payment outcome (success, fail and pending), mapped by
 * Gson from the status-dialog block. The constructors let code build the same structure without
 * parsing.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Title and message of the payment status dialog for each status.
 */
public class PMTPaymentStatusDialogMetaData implements Serializable {

    /**
     * Each of the three may be null when its key is missing from the JSON.
     */
    @SerializedName("success")
    @Expose
    private StatusMessage success;

    @SerializedName("fail")
    @Expose
    private StatusMessage fail;

    @SerializedName("pending")
    @Expose
    private StatusMessage pending;

    /**
     * No-argument constructor, which Gson uses when it creates the object before filling fields.
     */
    public PMTPaymentStatusDialogMetaData() {
    }

    /**
     * Builds the block directly; any argument may be null, just as after parsing a partial
     * response.
     */
    public PMTPaymentStatusDialogMetaData(StatusMessage success, StatusMessage fail, StatusMessage pending) {
        this.success = success;
        this.fail = fail;
        this.pending = pending;
    }

    public StatusMessage getSuccess() {
        return success;
    }

    public StatusMessage getFail() {
        return fail;
    }

    public StatusMessage getPending() {
        return pending;
    }

    /**
     * One dialog text pair; title and msg are mapped from "title" and "msg" and may each be null.
     */
    public static class StatusMessage implements Serializable {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("msg")
        @Expose
        private String msg;

        public StatusMessage() {
        }

        public StatusMessage(String title, String msg) {
            this.title = title;
            this.msg = msg;
        }

        public String getTitle() {
            return title;
        }

        public String getMsg() {
            return msg;
        }
    }
}
