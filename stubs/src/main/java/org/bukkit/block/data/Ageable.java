// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit.block.data;

public class Ageable extends BlockData {

    private int age;
    private final int maximumAge;

    public Ageable(int age, int maximumAge) {
        this.age = age;
        this.maximumAge = maximumAge;
    }

    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public int getMaximumAge() { return maximumAge; }
}
