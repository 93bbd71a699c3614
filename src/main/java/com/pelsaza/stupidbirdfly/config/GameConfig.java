package com.pelsaza.stupidbirdfly.config;

/**
 * The configuration a GameController is built with.
 */
public interface GameConfig {
}
