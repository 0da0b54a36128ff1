// Host stand-in.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag implements Tag {
    private final ArrayList<Tag> tags = new ArrayList<>();

    public boolean add(Tag tag) { return tags.add(tag); }

    public int size() { return tags.size(); }

    /**
     * An index out of range throws here; the game returns an empty compound.
     */
    public CompoundTag getCompound(int index) { return tags.get(index) instanceof CompoundTag tag ? tag : new CompoundTag(); }
}
