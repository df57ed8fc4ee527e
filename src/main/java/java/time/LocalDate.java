package java.time;

public class LocalDate {

    /**
     * Every call throws UnsupportedOperationException, so no date is ever built here.
     */
    public static LocalDate of(int year, int month, int dayOfMonth) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The class keeps no fields, so each of these getters returns 0.
     */
    public int getYear() { return 0; }

    public int getMonthValue() { return 0; }

    public int getDayOfMonth() { return 0; }
}
