/*
 * Serializable value holding one integer id, exposed only as its decimal text.
 */
package ru.network.model.services;

import java.io.Serializable;

public class Service implements Serializable {

    private final int id;

    public Service(int id) {
        this.id = id;
    }

    public String getIdString() {
        return String.valueOf(id);
    }
}
