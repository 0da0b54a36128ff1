// Host stand-in (authlib): only what the mod calls.
package com.mojang.authlib.properties;

public record Property(String name, String value, String signature) {
}
