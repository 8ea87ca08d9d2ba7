/*
 * Holds one purchasable item: an id, an optional code id, a price, a title, a description and a
 * price type. The three constructors differ only in whether they set CodeId and PriceType;
 * PriceType is 0 unless it is passed in, and CodeId stays null unless it is passed in.
 */
package com.dorvotro.gamesdk.pay;

public class Product {
    public String ProductId;
    public String CodeId;
    public int PriceType;
    public int ProductPrice;
    public String ProductTitle;
    public String ProductDesc;

    public Product(String id, int price, String title, String desc) {
        ProductId = id;
        ProductPrice = price;
        ProductTitle = title;
        ProductDesc = desc;
        PriceType = 0;
    }

    public Product(String id, int price, String title, String desc, int priceType) {
        ProductId = id;
        ProductPrice = price;
        ProductTitle = title;
        ProductDesc = desc;
        PriceType = priceType;
    }

    public Product(String id, String codeid, int price, String title, String desc) {
        ProductId = id;
        CodeId = codeid;
        ProductPrice = price;
        ProductTitle = title;
        ProductDesc = desc;
        PriceType = 0;
    }
}
