/*
 * Holds four display strings for a card: a car type, a price, a content text and a title, all set
 * by the one constructor.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

public class ReceiveCardBean implements Serializable{

    private String carType;
    private String cardPrice;
    private String content;
    private String title;

    /**
     * The argument order is carType, title, content, cardPrice, which differs from the field
     * order. All four are Strings, so a swapped call still compiles and only shows the wrong text.
     */
    public ReceiveCardBean(String carType,String title, String content, String cardPrice){
        this.carType = carType;
        this.title = title;
        this.content = content;
        this.cardPrice = cardPrice;
    }

    public String getCarType() {
        return carType;
    }

    public String getCardPrice() {
        return cardPrice;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCardPrice(String cardPrice) {
        this.cardPrice = cardPrice;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
