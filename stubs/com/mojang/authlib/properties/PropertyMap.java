// Host stand-in.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyMap {
    private final Map<String, List<Property>> byName = new HashMap<>();

    public Collection<Property> get(String name) { return byName.getOrDefault(name, List.of()); }

    public boolean put(String name, Property property) { return byName.computeIfAbsent(name, n -> new ArrayList<>()).add(property); }
}
