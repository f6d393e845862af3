// Stand-in for the backpack SDK's FlowerUserDao (the flower service keeps one; it calls none of it).
package com.nd.android.backpacksystem.sdk.dao;

public class FlowerUserDao {
}
