package tsou.activity;

public class MainPersonalCenterActivity extends TsouActivity {
}
