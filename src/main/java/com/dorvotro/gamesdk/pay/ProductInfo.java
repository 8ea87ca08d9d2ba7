/*
 * Holds a fixed table of products and answers lookups by position, and getIndex turns a product id
 * into that position first. Most getters index the array directly and throw on a bad position,
 * while getName and getPriceType return "" and 0 for an out-of-range one.
 */
package com.dorvotro.gamesdk.pay;

public class ProductInfo {
	private static Product[] products = {
			new Product("600Kcash20gold","cjjs_60020", 8*100, "600K硬币20黄金","600K硬币20黄金"),
			new Product("3MKcash20gold", "cjjs_60021", 16*100, "3M硬币20黄金","3M硬币20黄金"),
			new Product("50gold","cjjs_60022", 18*100, "50黄金","50黄金"),
			new Product("100gold","cjjs_60023", 36*100, "100黄金","100黄金"),
			new Product("1500Kcash40gold","cjjs_60024", 32*100, "1.5M硬币40黄金","1.5M硬币40黄金"),
			new Product("4500Kcash40gold","cjjs_60025", 48*100, "4.5M硬币40黄金","4.5M硬币40黄金")};
    public static String merchantName = "示例游戏工作室";

    public static int getIndex(String productID) {
        // 999 is returned when no product has the id, including a null id; the loop does not stop
        // early, so with duplicate ids the last match wins, and passing 999 to an unchecked getter
        // throws.
        int idx = 999;
        for (int i = 0; i < products.length; ++i) {
            if (products[i].ProductId.equals(productID)) {
                idx = i;
            }
        }
        return idx;
    }

    public static int getPrice(int pos) {
        return products[pos].ProductPrice;
    }
    
    public static String getProductIds(int pos) {
        return products[pos].ProductId;
    }
    
    public static String getProductCodeId(int pos) {
        return products[pos].CodeId;
    }

    /**
     * Returns the same field as getPrice.
     */
    public static int getYunPrice(int pos) {
        return products[pos].ProductPrice;
    }
    
    public static String getProductDesc(int pos) {
        return products[pos].ProductDesc;
    }

    public static String getProductTitles(int pos) {
        return products[pos].ProductTitle;
    }

    public static String getName(int idx) {
        if (idx >= products.length || idx < 0) {
            return "";
        } else {
            return products[idx].ProductTitle;
        }
    }
    
    public static int getPriceType(int pos){
    	if (pos >= products.length || pos < 0) {
            return 0;
        } else {
            return products[pos].PriceType;
        }
    }
    
}
