import java.util.Scanner;

public class SBDance {
    public static void main(String[] args) {
        Scanner scanner = new Scanner(System.in);
        String response;

        do {
            System.out.print("Scan a QR code (hexadecimal): ");
            // The input is upper-cased once here, so every conversion and the echoed hexadecimal
            // value use the same spelling.
            String hexInput = scanner.nextLine().toUpperCase();

            // Process the input and calculate various values
            int octalEquivalent = hexToOctal(hexInput);
            int decimalEquivalent = hexToDecimal(hexInput);
            String binaryEquivalent = hexToBinary(hexInput);
            int speed = determineSpeed(octalEquivalent);
            int redValue = decimalEquivalent;
            // Green is the decimal value modulo 80, tripled, which keeps it within 0 to 237 for
            // non-negative input; for example, 200 % 80 = 40, and 40 * 3 = 120.
            int greenValue = (decimalEquivalent % 80) * 3;
            // Blue takes whichever of red and green is larger.
            int blueValue = Math.max(redValue, greenValue);

            // Display the computed values
            System.out.println("Hexadecimal value given: " + hexInput);
            System.out.println("Octal equivalent: " + octalEquivalent);
            System.out.println("Decimal equivalent: " + decimalEquivalent);
            System.out.println("Binary equivalent: " + binaryEquivalent);
            System.out.println("Speed: " + speed);
            System.out.println("LED color (red " + redValue + ", green " + greenValue + ", blue " + blueValue + ")");

            // Perform the dance routine
            performDance(binaryEquivalent, hexInput.length());

            // Ask the user if they want to enter another hex number
            System.out.print("Do you want to enter another hex number? (Y/N): ");
            // Only "Y" or "y" repeats the loop. Any other reply, including an empty line, ends it.
            response = scanner.nextLine();
        } while (response.equalsIgnoreCase("Y"));

        System.out.println("Terminating program.");
        // Closing this Scanner also closes System.in.
        scanner.close();
    }

    private static int hexToOctal(String hex) {
        return Integer.parseInt(Integer.toOctalString(hexToDecimal(hex)));
    }

    private static int hexToDecimal(String hex) {
        return Integer.parseInt(hex, 16);
    }

    private static String hexToBinary(String hex) {
        return Integer.toBinaryString(hexToDecimal(hex));
    }

    private static int determineSpeed(int octal) {
        // Capped at 255, the top of the range that the LED channels use
        return Math.min(octal, 255);
    }

    private static void performDance(String binary, int hexLength) {
        // Each binary digit is one move, as many beats long as the hex code has digits
        for (char bit : binary.toCharArray()) {
            if (bit == '1') {
                System.out.println("Roll forward for " + hexLength + " beats");
            } else
                System.out.println("Spin for " + hexLength + " beats");
        }
        System.out.println("Dance routine simulated.");
    }
}
