/*
 * Immutable product whose text form is its name followed by its price to two decimals, for example
 * "Tea 2.50".
 */
package com.veldelor;

import java.io.Serializable;

public class Product implements Serializable {
    private final int id;
    private final String name;
    private final double price;

    public Product(int id, String name, double price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    @Override
    public String toString() {
        return name + " " + String.format("%.2f", price);
    }
}
