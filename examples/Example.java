/*
 * Walks the library's whole round trip against a local MariaDB. It opens one doctor handler and
 * one patient handler, then registers a record with each. It checks a login with the right and a
 * wrong password, fetches and prints each record by email, counts the rows and lists doctors
 * through a raw query. Last, it closes both handlers. The inserts must come first, because every
 * later call reads those rows.
 */
import com.ibm.au.cognitivecare.db.object.Doctor;
import com.ibm.au.cognitivecare.db.object.Patient;
import com.ibm.au.db.DoctorTableHandler;
import com.ibm.au.db.PatientTableHandler;

/**
 * A caller's use of the library against the local MariaDB (see README.md)
 * 
 */
public class Example {
	public static void main(String[] args) throws Exception {
		DoctorTableHandler doctors = new DoctorTableHandler("127.0.0.1", "3306", "root", "", "test");
		PatientTableHandler patients = new PatientTableHandler("127.0.0.1", "3306", "root", "", "test");

		Doctor doctor = new Doctor("@drann", "ann@example.com", "secret", "Ann Lee", "Carlton", "Cardiology");
		Patient patient = new Patient("sam@example.com", "Sam O'Hara", "30-39", "Fitzroy", "@sam", "secret",
				Patient._genderMale);
		// On a second run the same email is already stored, so the insert reports false, as the
		// handler tests show for a duplicate.
		System.out.println("Doctor registered: " + doctors.insertDoctor(doctor));
		System.out.println("Patient registered: " + patients.insertPatient(patient));

		System.out.println("Doctor login, right password: " + doctors.isRegistered("ann@example.com", "secret"));
		System.out.println("Doctor login, wrong password: " + doctors.isRegistered("ann@example.com", "wrong"));
		System.out.println("Patient login, right password: " + patients.isRegistered("sam@example.com", "secret"));
		System.out.println("Patient login, wrong password: " + patients.isRegistered("sam@example.com", "wrong"));

		doctors.retreiveDetail("ann@example.com").print();
		patients.retreiveDetail("sam@example.com").print();

		System.out.println("Doctors: " + doctors.getAllDoctors().size());
		System.out.println("Patients: " + patients.getAllPatients().size());
		for (Doctor d : doctors.runQuery("SELECT * FROM doctor ORDER BY name")) {
			System.out.println("By name: " + d.getName());
		}

		doctors.closeDB();
		patients.closeDB();
	}
}
