/*
 * Holds one seat map entry as seven plain strings. Every field has a setter, and all but zIndex
 * also have a getter, so zIndex can be read back only from inside the package.
 */
package com.norsario.dtgramin.entity.Bus;

import java.io.Serializable;

public class BusSeatMapEntity implements Serializable {

    /**
     * Values are stored unparsed, so a caller that needs Row, Column or Fare as numbers must
     * convert them itself and handle null for any field never set.
     */
    String Available, Column, Row, zIndex, Length, Name, Fare;

    public String getAvailable() {
        return Available;
    }

    public void setAvailable(String available) {
        this.Available = available;
    }

    public String getColumn() {
        return Column;
    }

    public void setColumn(String column) {
        this.Column = column;
    }

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        this.Row = row;
    }

    public void setzIndex(String zIndex) {
        this.zIndex = zIndex;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        this.Length = length;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getFare() {
        return Fare;
    }

    public void setFare(String fare) {
        this.Fare = fare;
    }
}
