/*
 * Holds a party end time and a sort value, both given to the constructor and replaceable through
 * setters. Neither is checked for null.
 */
package com.torsavel.uini.Event;

public class EventzujuMessage {
   private String partyEndTime;
   private String partySort;

   public EventzujuMessage(String partyEndTime, String partySort) {
      this.partyEndTime = partyEndTime;
      this.partySort = partySort;
   }

   public String getPartyEndTime() {
      return partyEndTime;
   }

   public void setPartyEndTime(String partyEndTime) {
      this.partyEndTime = partyEndTime;
   }

   public String getPartySort() {
      return partySort;
   }

   public void setPartySort(String partySort) {
      this.partySort = partySort;
   }

}
