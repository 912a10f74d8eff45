/*
 * Carries the content of an information overlay: a title, a description and a list of strings,
 * plus message, colour and display fields such as design type, gender, seat number and a timer.
 * The three-argument constructor fills only the title, description and list, and the empty one
 * leaves every field null, so the other fields must be set separately. It is a Serializable bean
 * with no logic of its own.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABInfoOverlayResponse implements Serializable {

    private String infoTilte;
    private String infoDesc;
    /**
     * infoList and messageSubTitle are stored by reference, so a caller that changes the list it
     * passed in changes what the getters return.
     */
    private ArrayList<String> infoList;

    /**
     * Colours are held as strings, and turning one into a colour value is left to the caller.
     */
    private String bgColor;
    private String code;
    private String designType;
    private String gender;
    private ArrayList<String> messageSubTitle;
    private String messageTitle;
    private String messageType;

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    private String seatNo;

    private String textColor;
    /**
     * timer is text too, so any countdown value must be parsed by the code that reads it.
     */
    private String timer;

    public ABInfoOverlayResponse(String infoTilte, String infoDesc, ArrayList<String> infoList) {
        this.infoTilte = infoTilte;
        this.infoDesc = infoDesc;
        this.infoList = infoList;
    }

    public ArrayList<String> getInfoList() {
        return infoList;
    }


    public void setInfoList(ArrayList<String> infoList) {
        this.infoList = infoList;
    }

    public String getInfoTilte() {
        return infoTilte;
    }

    public void setInfoTilte(String infoTilte) {
        this.infoTilte = infoTilte;
    }

    public String getInfoDesc() {
        return infoDesc;
    }

    public void setInfoDesc(String infoDesc) {
        this.infoDesc = infoDesc;
    }

    /**
     * Leaves every field null, including infoList, so readers must handle a missing list.
     */
    public ABInfoOverlayResponse() {
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesignType() {
        return designType;
    }

    public void setDesignType(String designType) {
        this.designType = designType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public ArrayList<String> getMessageSubTitle() {
        return messageSubTitle;
    }

    public void setMessageSubTitle(ArrayList<String> messageSubTitle) {
        this.messageSubTitle = messageSubTitle;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }
}
