package com.hadi.emojiratingbar;

/** Stand-in for the emoji rating bar library: the five ratings, worst first. */
public enum RateStatus {
    AWFUL, BAD, OKAY, GOOD, GREAT
}
