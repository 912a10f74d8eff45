/* Part of the Google Analytics v4 stand-in: an e-commerce product. */
package com.google.android.gms.analytics.ecommerce;

/**
 * Values here are only stored and never read, while Google Analytics turns them into product hit
 * parameters.
 */
public class Product {
    private String name;
    private String category;
    private String brand;
    private String variant;
    private double price;
    private int quantity;

    public Product setName(String name) {
        this.name = name;
        return this;
    }

    public Product setCategory(String category) {
        this.category = category;
        return this;
    }

    public Product setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public Product setVariant(String variant) {
        this.variant = variant;
        return this;
    }

    public Product setPrice(double price) {
        this.price = price;
        return this;
    }

    public Product setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }
}
