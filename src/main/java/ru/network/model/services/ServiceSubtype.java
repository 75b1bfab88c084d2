/*
 * Serializable pair of a title and its list of services, so that whole subtypes can travel as
 * intent extras.
 */
package ru.network.model.services;

import java.io.Serializable;
import java.util.List;

public class ServiceSubtype implements Serializable {

    private final String title;
    private final List<Service> services;

    public ServiceSubtype(String title, List<Service> services) {
        this.title = title;
        // The list is stored as passed, and getServices returns that same reference.
        this.services = services;
    }

    public String getTitle() {
        return title;
    }

    public List<Service> getServices() {
        return services;
    }
}
