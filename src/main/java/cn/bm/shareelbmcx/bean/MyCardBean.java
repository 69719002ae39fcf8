/*
 * Describes one card: a title, an explanation, a state, an effective day count and four repeat or
 * ride text fields, tagged with a VirtualCard type. The five-argument constructor fills only the
 * type, title, explanation, state and days, so the other text fields stay null until their setters
 * run. The empty constructor leaves every reference field null and effectiveDay at 0.
 */
package cn.bm.shareelbmcx.bean;

import cn.bm.shareelbmcx.app.VirtualCard;

import java.io.Serializable;

public class MyCardBean implements Serializable{
    private String cardExplain;
    private String cardState;
    private String cardTitle;
    private int effectiveDay;
    private String repeatCardAdv;
    private String repeatType;
    private String repeatValidTime;
    private String rideCardAdv;
    private VirtualCard type;

    /**
     * A no-argument way to build the bean is still needed, because declaring the five-argument
     * constructor removes the implicit default one.
     */
    public MyCardBean(){

    }

    public String getCardExplain() {
        return cardExplain;
    }

    public String getCardState() {
        return cardState;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public int getEffectiveDay() {
        return effectiveDay;
    }

    public String getRepeatCardAdv() {
        return repeatCardAdv;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public String getRepeatValidTime() {
        return repeatValidTime;
    }

    public String getRideCardAdv() {
        return rideCardAdv;
    }

    public VirtualCard getType() {
        return type;
    }

    public void setCardExplain(String cardExplain) {
        this.cardExplain = cardExplain;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setEffectiveDay(int effectiveDay) {
        this.effectiveDay = effectiveDay;
    }

    public void setRepeatCardAdv(String repeatCardAdv) {
        this.repeatCardAdv = repeatCardAdv;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public void setRepeatValidTime(String repeatValidTime) {
        this.repeatValidTime = repeatValidTime;
    }

    public void setRideCardAdv(String rideCardAdv) {
        this.rideCardAdv = rideCardAdv;
    }

    public void setType(VirtualCard type) {
        this.type = type;
    }

    /**
     * The parameter order differs from the field order: type first, then title, explanation and
     * state, and the day count last. Swapping cardTitle and cardExplain still compiles but mixes
     * up the two texts.
     */
    public MyCardBean(VirtualCard type, String cardTitle,String cardExplain, String cardState, int effectiveDay){
        this.type = type;
        this.effectiveDay = effectiveDay;
        this.cardTitle = cardTitle;
        this.cardExplain = cardExplain;
        this.cardState = cardState;
    }
}
