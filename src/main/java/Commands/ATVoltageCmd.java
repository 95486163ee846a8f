/*
 * Declares an empty class in the Commands package, with no members.
 */
package Commands;

public class ATVoltageCmd {

}
