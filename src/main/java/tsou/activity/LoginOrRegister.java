package tsou.activity;

public class LoginOrRegister extends TsouActivity {
}
