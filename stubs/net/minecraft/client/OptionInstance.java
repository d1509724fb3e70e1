package net.minecraft.client;

/** Stand-in for one of Minecraft's options: a named value that the options file saves. */
public final class OptionInstance<T> {
    final String key;
    private T value;

    OptionInstance(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
