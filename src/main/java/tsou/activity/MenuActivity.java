package tsou.activity;

public class MenuActivity extends TsouActivity {
}
