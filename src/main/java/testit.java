/**
 * Runs the download with one argument or the comparison with two, printing any exception.
 */
public class testit {

	public static void main(String[] args) {
		
		try{

			if (args.length == 1) testclient.main(args);
			else if (args.length == 2) compare.main(args);
			else System.err.println("1 Parameter = Datenabruf, 2 Parameter = Vergleich");
			
		} catch (Exception e) {

			System.err.println(e);

		}
		
	}
}
