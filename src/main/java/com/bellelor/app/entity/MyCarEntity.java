package com.bellelor.app.entity;

/**
 * The user's car under the name MyCarActivity uses; the same thing as UserCarEntity.
 */
public class MyCarEntity extends UserCarEntity {
}
