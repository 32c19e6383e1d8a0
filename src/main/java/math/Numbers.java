package math;

public class Numbers {
    // Logic: checks the last bit of an integer.
    // Returns '1' if an integer is odd, '2' if is even.
    public static int getParity(int num) {
        // A negative odd number leaves remainder -1, not 0, so it still returns 1.
        if (num % 2 == 0)
            return 2;
        return 1;
    }


    // Returns true if the last decimal digit of a non-negative number is 1;
    // always false for negative numbers.
    @Deprecated
    public static boolean isSingular(int num) {
        return num % 10 == 1;
    }
}
